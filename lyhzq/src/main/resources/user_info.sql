create table user_info (id int auto_increment primary key, username varchar(64) not null unique, name varchar(128));
insert into user_info (username, name) values ('alice', 'Alice Wang');
insert into user_info (username, name) values ('bob', 'Bob Li');
